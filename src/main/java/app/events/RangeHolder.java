/*
 * Carries an index and a selected flag, plus optional start and end bounds.
 */
package app.events;

public class RangeHolder {
    public int index;
    public int start;
    public int end;
    public boolean selected;

    /**
     * With this constructor start and end keep their default value of 0.
     */
    public RangeHolder(int index,boolean selected){
        this.index = index;
        this.selected = selected;
    }

    public RangeHolder(int start,int end,int index,boolean selected){
        this.index = index;
        this.selected = selected;
        this.start = start;
        this.end = end;
    }
}
