package com.caltelix.utils;

/**
 * Gson model for the reply to the push token registration. The app looks only at the status code
 * of that reply, so no key of its body is mapped.
 */
public class Message {
}
