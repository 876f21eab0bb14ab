/*
 * Serves as one of two lazily run actions against a BuiltInsCustomizer's module, chosen by
 * caseIndex. Case 0 builds annotations holding a single warning, and any other index returns the
 * built-ins Any type.
 */
package app.builtins;

import annotations.AnnotationFactory;
import annotations.AnnotationList;
import annotations.EmptyAnnotations;

import functions.Action;

import java.util.List;

import util.DescriptorUtils;

public final class LazyWarningProvider implements Action {
    public final int caseIndex;
    public final BuiltInsCustomizer owner;

    public LazyWarningProvider(BuiltInsCustomizer customizer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = customizer;
    }


    @Override // functions.Action
    public final Object invoke() {
        // Any index other than 0, negative ones included, falls through to the default branch.
        switch (caseIndex) {
            case 0:
                List listOf = DescriptorUtils.listOf(AnnotationFactory.createWarning(owner.moduleDescriptor.builtIns, "This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version", "", "WARNING"));
                return listOf.isEmpty() ? EmptyAnnotations.INSTANCE : new AnnotationList(0, listOf);
            default:
                return owner.moduleDescriptor.builtIns.getAnyType();
        }
    }
}
