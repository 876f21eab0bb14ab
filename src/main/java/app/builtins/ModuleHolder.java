/*
 * Holds one module descriptor, fixed at construction and read through a public final field.
 */
package app.builtins;

import descriptors.ModuleDescriptor;

public final class ModuleHolder {
    public final ModuleDescriptor moduleDescriptor;

    public ModuleHolder(ModuleDescriptor moduleDescriptor) {
        this.moduleDescriptor = moduleDescriptor;
    }
}
