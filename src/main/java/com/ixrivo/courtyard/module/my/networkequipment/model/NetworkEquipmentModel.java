/*
 * Empty model for the equipment screen that adds nothing to BaseModel, because the presenter calls
 * the API directly.
 */
package com.ixrivo.courtyard.module.my.networkequipment.model;

import com.ixrivo.courtyard.base.BaseModel;
import com.ixrivo.courtyard.module.my.networkequipment.contract.NetworkEquipmentContract;

public class NetworkEquipmentModel extends BaseModel implements NetworkEquipmentContract.Model {
}
