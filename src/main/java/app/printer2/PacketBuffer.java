package app.printer2;

/**
 * Buffer that PrinterLib keeps for outgoing command packets (it only creates it).
 */
public final class PacketBuffer
{
}
