package com.lordanix.siflireadersdk.module;

/**
 * Holds a module's name; the work is left to subclasses.
 */
public abstract class SFModuleBase implements IModule {
    private final String name;

    public SFModuleBase(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
