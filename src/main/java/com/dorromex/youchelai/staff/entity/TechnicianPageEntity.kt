package com.dorromex.youchelai.staff.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of the shop's technicians (the group editor's technician picker). */
class TechnicianPageEntity : BaseListEntity<TechnicianEntity>()
