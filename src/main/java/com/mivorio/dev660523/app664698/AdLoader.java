package com.mivorio.dev660523.app664698;

/**
 * Marks a source of ads.
 */
public interface AdLoader {
}
