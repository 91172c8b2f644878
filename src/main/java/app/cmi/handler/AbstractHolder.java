package app.cmi.handler;

/**
 * The root class for holding data
 */
public abstract class AbstractHolder
{
    protected Object wrapped;

    /**
     * Stores the given reference as is; subclasses read it through the protected field.
     */
    public AbstractHolder( Object wrapped )
    {
        this.wrapped = wrapped;
    }
}
