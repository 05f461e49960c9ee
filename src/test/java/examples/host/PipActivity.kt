package examples.host

import app.main.PictureInPictureActivity

/** A picture-in-picture activity of the host (MainActivity.kt, the app's, is out of the build). */
class PipActivity : PictureInPictureActivity()
