/*
 * Data-free event; its type alone signals that user info changed.
 */
package com.ixrivo.courtyard.common.event;

public class OnUserInfoChangeEvent {
}
