/*
 * Declares the start and stop hooks that every implementer must provide.
 */
package app.callbacks;

public interface Callback
{
    public void start();

    public void stop();
}
