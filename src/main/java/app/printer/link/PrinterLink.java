/*
 * Shares the link state code and I/O streams among printer link subclasses.
 */
package app.printer.link;

import java.io.InputStream;
import java.io.OutputStream;

abstract class PrinterLink
{
    public int state;
    protected InputStream inputStream;
    protected OutputStream outputStream;
}
