// Stand-in for Cling's unsigned UPnP integer types (org.fourthline.cling.model.types), written from this app's callers.
package org.fourthline.cling.model.types;

/**
 * An unsigned UPnP integer held as a long, checked against its type's largest value. Two values
 * of the same type are equal when their numbers are.
 */
public abstract class UnsignedVariableInteger {

    private final Long value;

    protected UnsignedVariableInteger(long value, long max) {
        if (value < 0 || value > max) {
            throw new NumberFormatException("Value out of range 0-" + max + ": " + value);
        }
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((UnsignedVariableInteger) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
