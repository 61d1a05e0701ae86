/*
 * An AdLoader subtype that declares no members of its own.
 */
package com.mivorio.dev660523.app664698;

public interface AdProvider extends AdLoader {
}
