package contract

import app.mvp.base.LoadView

/** The subscribe screen's view for ReadPresenter; it is called back with nothing. */
interface ReadView : LoadView
