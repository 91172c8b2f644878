package app.cmi.handler;

import app.error.FormattedException;

/**
 * The root class for holding data
 */
public abstract class AbstractHolder
{
    protected Object oldValue;

    /**
     * Stores the given reference as is; subclasses read it through the protected field.
     */
    public AbstractHolder( Object wrapped )
    {
        this.oldValue = wrapped;
    }

    /**
     * Merges the new value into the held one and returns the result.
     */
    public abstract Object merge( Object newValue ) throws FormattedException;
}
