/*
 * Renders one thread message. setMessage stores the CvLog and sets bit 0x1. executeBindings then
 * builds a header from author and creation time, copies the text, and aligns the row to the end
 * for messages from the user and to the start otherwise. A null message gives null texts and start
 * alignment.
 */
package dk.obmenex.jobindex.databinding;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.obmenex.jobindex.BR;
import dk.obmenex.jobindex.data.CvLog;

/**
 * Dirty bits: 0x1 message, 0x2 full invalidate.
 */
public class FragmentCvContactThreadItemBindingImpl extends FragmentCvContactThreadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view needs an id-based slot; mapBindings finds all three bound views without an entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentCvContactThreadItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root LinearLayout, 1 the header, 2 the message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCvContactThreadItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-invalidate bit, which the 0x3 mask in executeBindings includes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and leave the message as it is.
        if (BR.message == variableId) {
            setMessage((CvLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable CvLog Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear together so a setMessage arriving during this pass is kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CvLog message = mMessage;
        String header = null;
        String text = null;
        boolean fromUser = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (message != null) {
                // Example: author value A and created value B give the header "A · B"; string
                // concatenation turns a non-string value into text through its toString.
                header = message.getAuthor() + " · " + message.getCreated();
                text = message.getText();
                // Only read when a message exists; otherwise fromUser stays false and the row is
                // start-aligned.
                fromUser = message.getFrom_user();
            }
            // true moves the row's contents to the end edge and false to the start edge.
            this.mboundView0.setGravity(fromUser ? Gravity.END : Gravity.START);
            TextViewBindingAdapter.setText(this.mboundView1, header);
            TextViewBindingAdapter.setText(this.mboundView2, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
