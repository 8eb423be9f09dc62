/*
 * Holds fixed integer ids for fragment transition animations and nav drawer animations as public
 * static final fields on an abstract class.
 */
package app.ads2;

public abstract class AnimationIds {

    public static final int

                            fragment_close_enter = 2130837511,
                            
                            fragment_close_exit = 2130837512,

                            fragment_fade_enter = 2130837513,

                            fragment_fade_exit = 2130837514,

                            fragment_open_enter = 2130837515,

                            fragment_open_exit = 2130837516,


                            // nav drawer animations
                            animator_drawer_in,
                            animator_drawer_out;

    static {
        // These two are assigned in the static initializer instead of inline, so they are not
        // compile-time constants and callers read the field at run time rather than inlining the
        // value.
        animator_drawer_in = 2130837504;
        animator_drawer_out = 2130837505;
    }
}
