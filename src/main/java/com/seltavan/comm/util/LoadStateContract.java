/*
 * Marker type: BindingContract with Bind limited to ViewBinding, adding no members.
 */
package com.seltavan.comm.util;

import binding.ViewBinding;
import contract.BindingContract;

public interface LoadStateContract<Params,Bind extends ViewBinding> extends BindingContract<Params,Bind> {
}
