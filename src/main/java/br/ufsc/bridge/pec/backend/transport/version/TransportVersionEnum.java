/*
 * Each constant holds major, minor and revision numbers; asString joins them with dots.
 */
package br.ufsc.bridge.pec.backend.transport.version;

/**
 * Versions of the transport layout, oldest first.
 */
public enum TransportVersionEnum {
    V7_2_3(7, 2, 3);

    private final int major;
    private final int minor;
    private final int revision;

    TransportVersionEnum(int major, int minor, int revision) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }

    public static TransportVersionEnum getCurrent() {
        TransportVersionEnum[] versoes = values();
        // Depends on declaration order: a newer constant added below V7_2_3 becomes the one
        // returned here.
        return versoes[versoes.length - 1];
    }

    public String asString() {
        // For V7_2_3 this gives "7.2.3".
        return major + "." + minor + "." + revision;
    }
}
