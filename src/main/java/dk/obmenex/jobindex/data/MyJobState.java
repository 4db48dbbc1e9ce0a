/*
 * Holds three flags for one job (saved, applied, allow contact) as a value its setters never
 * change: each setter returns an altered copy instead. The setters keep one rule: applied or
 * allowContact may be true only while saved is true. For example, setApplied(true) on a fresh
 * state sets saved and applied. Calling setSaved(false) on the result clears all three flags
 * again.
 */
package dk.obmenex.jobindex.data;

public class MyJobState {
    private boolean saved = false;
    private boolean applied = false;
    private boolean allowContact = false;

    public MyJobState() {
    }

    /**
     * Copies all three flags; every setter starts from such a copy, so the receiver keeps its
     * values.
     */
    public MyJobState(MyJobState other) {
        this.saved = other.saved;
        this.applied = other.applied;
        this.allowContact = other.allowContact;
    }

    public MyJobState setSaved(boolean saved) {
        MyJobState copy = new MyJobState(this);
        copy.saved = saved;
        // Unsaving also clears the two flags that depend on being saved.
        if (!saved) {
            copy.applied = false;
            copy.allowContact = false;
        }
        return copy;
    }

    public MyJobState toggleSaved() {
        return setSaved(!saved);
    }

    public MyJobState setApplied(boolean applied) {
        MyJobState copy = new MyJobState(this);
        copy.applied = applied;
        if (applied) {
            copy.saved = true;
        }
        return copy;
    }

    public MyJobState toggleApplied() {
        return setApplied(!applied);
    }

    public MyJobState setAllowContact(boolean allowContact) {
        MyJobState copy = new MyJobState(this);
        copy.allowContact = allowContact;
        if (allowContact) {
            copy.saved = true;
        }
        return copy;
    }

    public MyJobState toggleAllowContact() {
        return setAllowContact(!allowContact);
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean hasApplied() {
        return applied;
    }

    public boolean allowContact() {
        return allowContact;
    }


    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof MyJobState) {
            MyJobState other = (MyJobState)object;
            if (saved != other.saved) {
                return false;
            }
            if (applied != other.applied) {
                return false;
            }
            if (allowContact != other.allowContact) {
                return false;
            }
            return true;
        }
        return false;
    }
}
