/*
 * Subclasses supply show, hide and load, and call onShown when their ad appears. The base class
 * forwards that event with the buffer it was built with.
 */
package com.dorrevan.ads;

import java.nio.ByteBuffer;

/**
 * The game's banner: keeps the native object it reports to, and hands each event to it.
 */
public abstract class Banner
{
    private ByteBuffer _cppObject;

    protected Banner (ByteBuffer cppObject)
    {
        _cppObject = cppObject;
    }

    public abstract void show ();
    public abstract void hide ();
    protected abstract void load ();

    protected void onShown ()
    {
        onShown (_cppObject);
    }

    /**
     * This native method takes the buffer so the native side can tell which object the event
     * belongs to.
     */
    private native void onShown (ByteBuffer cppObject);
}
