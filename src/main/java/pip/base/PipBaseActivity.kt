package pip.base

import android.app.Activity

/**
 * The base of the activities that can go into picture-in-picture.
 */
abstract class PipBaseActivity : Activity()
