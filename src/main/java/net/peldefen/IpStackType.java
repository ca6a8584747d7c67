/*
 * Four IP stack kinds, each mapped to a fixed integer code 0–3, read via getNum.
 */
package net.peldefen;

public enum IpStackType {
    Unknown(0),
    IPv4Only(1),
    IPv6Only(2),
    Dual(3);
    
    private final int num;

    private IpStackType(int num) {
        this.num = num;
    }

    public final int getNum() {
        return this.num;
    }
}
