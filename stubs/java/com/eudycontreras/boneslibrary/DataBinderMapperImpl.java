/*
 * Stand-in for the data-binding mapper of the Bones skeleton library (com.eudycontreras.boneslibrary, not served
 * on Maven Central): the app's skeleton layouts are its own, so this mapper finds no binding and no layout.
 */
package com.eudycontreras.boneslibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
