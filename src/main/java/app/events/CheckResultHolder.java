/*
 * Wraps one CheckResultBean in a public mutable field set by the constructor.
 */
package app.events;

import com.syvenor.utils.bean.CheckResultBean;

public class CheckResultHolder{
    public CheckResultBean result;

    public CheckResultHolder(CheckResultBean result){
        this.result = result;
    }
}
