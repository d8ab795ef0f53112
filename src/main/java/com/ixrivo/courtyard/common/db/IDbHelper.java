/*
 * Marker interface with no methods, implemented by DbHelperImpl.
 */
package com.ixrivo.courtyard.common.db;

public interface IDbHelper {
}
