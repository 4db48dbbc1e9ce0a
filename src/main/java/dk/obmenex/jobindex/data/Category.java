package dk.obmenex.jobindex.data;

/**
 * A named group of items that CategoryAdapter lists.
 */
public abstract class Category {
    public abstract int getId();

    public abstract String getName();

    public abstract String getDescription();

    public abstract int getCount();
}
