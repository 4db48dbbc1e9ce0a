package dk.obmenex.jobindex;

/** Holds a block to run once a login (or other awaited result) comes back OK. */
public interface LoginBlockInterface {
    void setLoginBlock(Runnable runnable);
}
