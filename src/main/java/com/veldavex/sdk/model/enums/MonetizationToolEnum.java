package com.veldavex.sdk.model.enums;

public enum MonetizationToolEnum {
    SURVEYS
}
