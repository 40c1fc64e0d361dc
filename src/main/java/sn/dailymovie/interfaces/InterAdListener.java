/*
 * Single callback taking a position and a type string on click.
 */
package sn.dailymovie.interfaces;

public interface InterAdListener {
    void onClick(int pos, String type);
}
