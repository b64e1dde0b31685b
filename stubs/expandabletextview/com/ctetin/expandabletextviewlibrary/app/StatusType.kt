// Stand-in for MZCretin ExpandableTextView (not served): its two states (STATUS_EXPAND: collapsed, offering to expand; STATUS_CONTRACT: whole, offering to contract).
package com.ctetin.expandabletextviewlibrary.app

enum class StatusType { STATUS_EXPAND, STATUS_CONTRACT }
