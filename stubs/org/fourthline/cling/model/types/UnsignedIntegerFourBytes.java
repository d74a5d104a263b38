// Stand-in for Cling's ui4 type (org.fourthline.cling.model.types.UnsignedIntegerFourBytes), written from this app's callers.
package org.fourthline.cling.model.types;

public final class UnsignedIntegerFourBytes extends UnsignedVariableInteger {

    public UnsignedIntegerFourBytes(long value) {
        super(value, 4294967295L);
    }
}
