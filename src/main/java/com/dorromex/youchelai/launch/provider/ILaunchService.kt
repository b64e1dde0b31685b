/*
 * Launch module service contract that declares no members of its own.
 */
package com.dorromex.youchelai.launch.provider

import com.dorromex.lib.route.IServiceProvider

interface ILaunchService : IServiceProvider
