/*
 * Turns five inputs into the state of the CV contact thread screen. Setters and setVariable store
 * a value and set its dirty bit, and executeBindings reads a snapshot of the bits and refreshes
 * only the views whose inputs changed. The contact and the blocked and expired flags decide
 * whether the feedback row and the reply row are shown. feedbackState enables or disables the
 * accept and reject buttons, and footerText fills the footer. The full-invalidate bit 0x20 is in
 * every mask, so it refreshes all views.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.BR;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.CvContact;

/**
 * Dirty bits: 0x1 cvContact, 0x2 feedbackState, 0x4 footerText, 0x8 isBlocked, 0x10 isExpired,
 * 0x20 full invalidate.
 */
public class FragmentCvContactThreadContainerBindingImpl extends FragmentCvContactThreadContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title and scroll view take id slots (6 and 7); the other bound views get slots
        // 0 to 5 from mapBindings without an entry.
        sViewsWithIds.put(R.id.cv_contact_thread_title, 6);
        sViewsWithIds.put(R.id.thread_scrollview, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public FragmentCvContactThreadContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 footer text, 2 feedback row, 3 accept, 4 reject, 5 reply row, 6
        // title, 7 scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCvContactThreadContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            );
        // The buttons are bound views too, so their mapping tags are cleared like those of the
        // LinearLayouts.
        this.cvContactAccept.setTag(null);
        this.cvContactReject.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, not the five input bits, but every mask in executeBindings
                // contains 0x20, so each view is still refreshed.
                mDirtyFlags = 0x20L;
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
        if (BR.cvContact == variableId) {
            setCvContact((CvContact) variable);
        }
        else if (BR.feedback_state == variableId) {
            // The cast unboxes an Integer; the two boolean branches below unbox a Boolean the same
            // way.
            setFeedbackState((int) variable);
        }
        else if (BR.footerText == variableId) {
            setFooterText((String) variable);
        }
        else if (BR.isBlocked == variableId) {
            setIsBlocked((boolean) variable);
        }
        else if (BR.isExpired == variableId) {
            setIsExpired((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCvContact(@Nullable CvContact CvContact) {
        this.mCvContact = CvContact;
        synchronized(this) {
            // Each setter ORs in its own bit, so several changes before the next pass are combined
            // into one executeBindings call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cvContact);
        super.requestRebind();
    }
    @Override
    public void setFeedbackState(int FeedbackState) {
        this.mFeedbackState = FeedbackState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.feedback_state);
        super.requestRebind();
    }
    @Override
    public void setFooterText(@Nullable String FooterText) {
        this.mFooterText = FooterText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.footerText);
        super.requestRebind();
    }
    @Override
    public void setIsBlocked(boolean IsBlocked) {
        this.mIsBlocked = IsBlocked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isBlocked);
        super.requestRebind();
    }
    @Override
    public void setIsExpired(boolean IsExpired) {
        this.mIsExpired = IsExpired;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isExpired);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a setter running during this pass marks its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // footerText is not copied into a local; the footer branch reads mFooterText directly.
        CvContact cvContact = mCvContact;
        int feedbackState = mFeedbackState;
        boolean isBlocked = mIsBlocked;
        boolean isExpired = mIsExpired;

        // Feedback buttons: a contact open for feedback that is neither blocked nor expired.
        if ((dirtyFlags & 0x39L) != 0) {
            // Example: setIsExpired(true) sets 0x10. Since 0x10 & 0x39 is non-zero, this row is
            // recomputed. Since 0x10 & 0x29 is zero, the reply row below is left alone.
            boolean feedbackOpen = cvContact != null && cvContact.is_feedback_enabled() && !isBlocked && !isExpired;
            this.mboundView2.setVisibility(feedbackOpen ? View.VISIBLE : View.GONE);
        }
        // Reply row: a loaded, unblocked contact that is not external.
        if ((dirtyFlags & 0x29L) != 0) {
            // Calling equals on the literal keeps a null type from throwing; a null type counts as
            // not external and allows a reply.
            boolean canReply = cvContact != null && !isBlocked && !"external".equals(cvContact.getType());
            this.mboundView5.setVisibility(canReply ? View.VISIBLE : View.GONE);
        }
        // The answer already given (0 no, 1 yes) cannot be given again.
        if ((dirtyFlags & 0x22L) != 0) {
            // Example: feedbackState 1 disables accept and leaves reject enabled, 0 does the
            // reverse, and a value such as 2 enables both.
            this.cvContactAccept.setEnabled(feedbackState != 1);
            this.cvContactReject.setEnabled(feedbackState != 0);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Runs for a new footer (0x4) or a full invalidate; a null footer is handed to the
            // text adapter as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mFooterText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
