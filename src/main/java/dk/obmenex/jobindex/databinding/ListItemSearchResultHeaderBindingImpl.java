/*
 * Binds nothing: the header has no variables or observed fields, so no dirty state is kept,
 * pending checks return false and execution does nothing.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ListItemSearchResultHeaderBindingImpl extends ListItemSearchResultHeaderBinding {

    public ListItemSearchResultHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root with this binding so it can be looked up from that view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
