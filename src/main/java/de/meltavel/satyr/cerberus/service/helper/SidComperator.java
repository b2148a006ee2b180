/*
 * Orders Spring Security Sid objects by hash code first, and for equal hashes by kind and then by
 * name. Granted-authority sids sort before principal sids because false compares below true, and
 * names are compared with String.compareTo. A sid of any other type throws, but only when its hash
 * code ties with another.
 */
package de.meltavel.satyr.cerberus.service.helper;

import java.util.Comparator;

import org.springframework.security.acls.domain.GrantedAuthoritySid;
import org.springframework.security.acls.domain.PrincipalSid;
import org.springframework.security.acls.model.Sid;

public class SidComperator implements Comparator<Sid>
{

	@Override
	public int compare(final Sid o1, final Sid o2)
	{
		final int hashCode1 = o1.hashCode();
		final int hashCode2 = o2.hashCode();
		int compare = Integer.compare(hashCode1, hashCode2);
		if (compare == 0)
		{
			final boolean principal1;
			final String name1;
			if (o1 instanceof GrantedAuthoritySid)
			{
				principal1 = false;
				name1 = ((GrantedAuthoritySid)o1).getGrantedAuthority();
			}
			else if (o1 instanceof PrincipalSid)
			{
				principal1 = true;
				name1 = ((PrincipalSid)o1).getPrincipal();
			}
			else
			{
				throw new RuntimeException("unkown sid " + o1);
			}
			final boolean principal2;
			final String name2;
			if (o2 instanceof GrantedAuthoritySid)
			{
				principal2 = false;
				name2 = ((GrantedAuthoritySid)o2).getGrantedAuthority();
			}
			else if (o2 instanceof PrincipalSid)
			{
				principal2 = true;
				name2 = ((PrincipalSid)o2).getPrincipal();
			}
			else
			{
				throw new RuntimeException("unkown sid " + o2);
			}
			compare = Boolean.compare(principal1, principal2);
			if (compare == 0)
			{
				compare = name1.compareTo(name2);
			}
		}
		return compare;
	}

}
