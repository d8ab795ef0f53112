/*
 * Empty model that satisfies the scan contract's Model type, with no state or behaviour.
 */
package com.ixrivo.courtyard.common.qr.model;

import com.ixrivo.courtyard.common.qr.contract.QrScanContract;

public class QrScanModel implements QrScanContract.Model {
}
