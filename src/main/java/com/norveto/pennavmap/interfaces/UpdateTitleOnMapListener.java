/*
 * Reports map actions from a fragment as an int action id plus untyped data.
 */
package com.norveto.pennavmap.interfaces;

public interface UpdateTitleOnMapListener {
     void actionUpdateFromFragment(int actionId, Object data);
}
