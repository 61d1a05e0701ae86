package com.mivorio.dev660523.app664698;

/**
 * Contains preference listeners.
 */
final class SettingsListeners {

}
