package com.ixrivo.courtyard.base;

/**
 * Model基类
 */

public abstract class BaseModel {
}
