// Stand-in for the consent SDK's dialog-action callback (outside code the tree lacks): the screens report the
// action that closed them (1 saved, 2 closed, 3 vendor list, 4 back).
package com.lansano.otpublishers.headless.UI

interface OnDialogActionListener {
    fun onDialogAction(requestCode: Int)
}
