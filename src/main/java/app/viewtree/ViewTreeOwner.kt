package app.viewtree

/** What a view tree is tagged with (setViewTreeOwner) and found by (findViewTreeOwner). */
interface ViewTreeOwner
