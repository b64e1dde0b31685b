package com.dorromex.youchelai.card.edit

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.IServiceProvider

/**
 * The picker of a package card's combo (任选套餐): how many of the package's [allPackage] services
 * the customer chooses. Found through ServiceLocator; with no provider registered the item keeps
 * its fixed package.
 */
interface PackageSelector : IServiceProvider {
    /**
     * Picks the number of services to choose out of [allPackage], [choose] preselected (0: the
     * fixed package); [onSelected] receives the number, [onCancel] runs when nothing is picked.
     */
    fun showSelector(baseView: BaseView, allPackage: Int, choose: Int, onSelected: (Int) -> Unit, onCancel: () -> Unit)
}
