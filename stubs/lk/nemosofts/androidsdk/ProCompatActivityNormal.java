/*
 * Stand-in for the maker's base activity (lk.nemosofts.androidsdk), which no registry serves: the
 * same as ProCompatActivity here.
 */
package lk.nemosofts.androidsdk;

public abstract class ProCompatActivityNormal extends ProCompatActivity {
}
