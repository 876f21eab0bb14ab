/*
 * Provides one shared built-ins instance whose module is created in the static initializer before
 * INSTANCE is assigned, so readers never see it without a module. Its platform filter accepts
 * every class descriptor.
 */
package app.builtins;

import app.descriptor2.ClassDescriptorFilter;
import filters.PlatformFilter;

import storage.StorageManager;

public final class FallbackBuiltIns extends platform.BuiltIns {
    public static final FallbackBuiltIns INSTANCE;

    static {
        FallbackBuiltIns fallbackBuiltIns = new FallbackBuiltIns(new StorageManager("FallbackBuiltIns"));
        fallbackBuiltIns.createBuiltInsModule();
        INSTANCE = fallbackBuiltIns;
    }

    @Override // platform.BuiltIns
    public final PlatformFilter getPlatformFilter() {
        return ClassDescriptorFilter.ACCEPT_ALL;
    }

    public FallbackBuiltIns(StorageManager storageManager) {
        super(storageManager);
    }
}
