/*
 * Dagger factory that builds SystemKeyManager23 instances from four injected providers. get()
 * pulls one value from each provider per call and constructs a new manager every time, so this
 * factory itself shares no instance. create() only wraps the providers, and newInstance() builds
 * directly from ready values.
 */
package com.okta.android.security.keys.keystore;

import com.okta.android.security.keys.KeyUtils;
import com.okta.android.security.keys.keystore.storage.DbHandler;
import com.okta.lib.android.common.utilities.Clock;
import com.okta.lib.android.common.utilities.CommonUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemKeyManager23_Factory implements Factory<SystemKeyManager23>
{
	private final Provider<KeyUtils> keyUtilsProvider;

	private final Provider<Clock> clockProvider;

	private final Provider<CommonUtil> commonUtilProvider;

	private final Provider<DbHandler> dbHandlerProvider;

	public SystemKeyManager23_Factory(
	  Provider<KeyUtils> keyUtilsProvider,
	  Provider<Clock> clockProvider,
	  Provider<CommonUtil> commonUtilProvider,
	  Provider<DbHandler> dbHandlerProvider)
	{
		this.keyUtilsProvider = keyUtilsProvider;
		this.clockProvider = clockProvider;
		this.commonUtilProvider = commonUtilProvider;
		this.dbHandlerProvider = dbHandlerProvider;
	}

	@Override
	public SystemKeyManager23 get()
	{
		// Provider order must match the constructor's parameter order: key utils, clock, common
		// utilities, then database handler.
		return newInstance(
		  keyUtilsProvider.get(),
		  clockProvider.get(),
		  commonUtilProvider.get(),
		  dbHandlerProvider.get());
	}

	public static SystemKeyManager23_Factory create(
	  Provider<KeyUtils> keyUtilsProvider,
	  Provider<Clock> clockProvider,
	  Provider<CommonUtil> commonUtilProvider,
	  Provider<DbHandler> dbHandlerProvider)
	{
		return new SystemKeyManager23_Factory(
		  keyUtilsProvider,
		  clockProvider,
		  commonUtilProvider,
		  dbHandlerProvider);
	}

	/**
	 * get() uses this, and it can be called directly when the dependencies are already at hand.
	 */
	public static SystemKeyManager23 newInstance(
	  KeyUtils keyUtils,
	  Clock clock,
	  CommonUtil commonUtil,
	  DbHandler dbHandler)
	{
		return new SystemKeyManager23(
		  keyUtils,
		  clock,
		  commonUtil,
		  dbHandler);
	}
}
