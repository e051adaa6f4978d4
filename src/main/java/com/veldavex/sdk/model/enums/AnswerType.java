/*
 * Maps the four answer kinds to the integer codes that survey JSON carries in its answerType
 * field.
 */
package com.veldavex.sdk.model.enums;

public enum AnswerType {
    NUMERIC (1),
    TEXT (2),
    MULTI_PUNCH (3),
    SINGLE_PUNCH (4);

    private final int value;

    AnswerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
