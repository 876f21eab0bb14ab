/*
 * Supplies the declared functions of one class scope as a list with a single function named clone.
 * That function is built against the containing class, with the class's this-receiver, the
 * built-ins Any type as return type, open modality and protected access. A new list and a new
 * function are built on each call to createDeclaredFunctions. The storage manager and the
 * containing class arrive through the constructor and are held by the superclass.
 */
package app.builtins;

import access.AccessLevel;

import collections.EmptyList;

import descriptors.AccessorDescriptor;
import descriptors.ClassDescriptor;
import descriptors.ReceiverParameter;

import java.util.List;

import names.Name;

import resolve.DescriptorUtil;

import storage.StorageManager;

import symbols.AccessLevels;
import symbols.Modality;
import symbols.Visibility;
import symbols.VisibilityValue;

import types.SimpleType;

import util.DescriptorUtils;

public final class CloneFunctionDescriptor extends scopes.FunctionsScope {
    public static final Name CLONE_NAME = Name.identifier("clone");

    @Override // scopes.FunctionsScope
    public final List createDeclaredFunctions() {
        VisibilityValue visibilityValue = Visibility.DEFAULT;
        ClassDescriptor classDescriptor = containingClass;
        AccessorDescriptor function = AccessorDescriptor.create(classDescriptor, CLONE_NAME, 1, visibilityValue);
        ReceiverParameter receiver = classDescriptor.getThisReceiver();
        SimpleType returnType = DescriptorUtil.getBuiltIns(classDescriptor).getAnyType();
        Modality modality = Modality.OPEN;
        AccessLevel accessLevel = AccessLevels.PROTECTED;
        EmptyList emptyList = EmptyList.INSTANCE;
        // Null goes in the first slot, and the one shared empty list fills all three list slots,
        // so none of those parts of the function has entries.
        function.initialize(null, receiver, emptyList, emptyList, emptyList, returnType, modality, accessLevel);
        return DescriptorUtils.listOf(function);
    }

    public CloneFunctionDescriptor(StorageManager storageManager, ClassDescriptor containingClass) {
        super(storageManager, containingClass);
    }
}
