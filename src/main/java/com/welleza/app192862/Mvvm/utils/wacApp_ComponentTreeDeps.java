package com.welleza.app192862.Mvvm.utils;

/**
 * Has no members, so it contributes no bindings and no runtime code.
 */
class wacApp_ComponentTreeDeps {

}
