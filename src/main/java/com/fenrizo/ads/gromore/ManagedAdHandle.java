/*
 * Runs an optional DestroyAction at most once; after that, destroy does nothing and isDestroyed
 * reports true.
 */
package com.fenrizo.ads.gromore;

/**
 * Default lifecycle-managed ad handle implementation.
 */
class ManagedAdHandle implements GroMoreSdk.AdHandle {

    private final DestroyAction destroyAction;
    private boolean destroyed;

    ManagedAdHandle(DestroyAction destroyAction) {
        this.destroyAction = destroyAction;
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        // The flag is set before the action runs, so a nested destroy from inside the action
        // returns early.
        destroyed = true;
        if (destroyAction != null) {
            destroyAction.destroy();
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
