// Stand-in for Cling's ui2 type (org.fourthline.cling.model.types.UnsignedIntegerTwoBytes), written from this app's callers.
package org.fourthline.cling.model.types;

public final class UnsignedIntegerTwoBytes extends UnsignedVariableInteger {

    public UnsignedIntegerTwoBytes(long value) {
        super(value, 65535L);
    }
}
