/*
 * Maps each API area to the lowercase name written into the request body's interfaceName field.
 */
package com.norneRo.path;

public enum Interface {
    IMAGE("image"),
    USER("user");

    Interface(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    private final String interfaceName;

    public String getInterfaceName() {
        return interfaceName;
    }
}
